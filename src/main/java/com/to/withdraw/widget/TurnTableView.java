/*
 * Six-sector prize wheel that spins to a chosen sector. Every constructor ends in initViews, which
 * inflates the layout, reads the vartime and minTimes attributes and collects the six sector
 * groups. After layout, it turns each group about a shared pivot so the groups sit 60° apart.
 * setPrizeConfig fills sector i from prize i. startRotation animates turntableLayout onward from
 * currentRotation and stores the new angle and index, so the next spin continues from where this
 * one stopped. Progress and the end are reported through rotateListener, while cancelRotation
 * stops a spin without the end callback.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.animation.RotateCallback;
import app.device.ImageLoader;

/**
 * 转盘视图
 */
public class TurnTableView extends FrameLayout {
    public View turntableLayout;
    public ImageView backgroundImage;
    public ImageView turntableImage;
    public ViewGroup sector1;
    public ViewGroup sector2;
    public ViewGroup sector3;
    public ViewGroup sector4;
    public ViewGroup sector5;
    public ViewGroup sector6;
    public ObjectAnimator rotateAnimator;
    /**
     * Ordered sector1..sector6, so list position i is prize i and spin index i.
     */
    public List<ViewGroup> sectors = new ArrayList<>();

    public RotateCallback rotateListener;

    public int lastIndex;//上一个奖励的索引
    /**
     * This default of 5 holds only without attributes; with attributes, initViews uses the XML
     * value or 3.
     */
    public int minTimes = 5;//最小的旋转次数
    /**
     * 360° split over six sectors.
     */
    public float sectorAngle = 60;//扇形区域角度
    public float currentRotation = 0;//当前转盘转动的角度
    public int offset = 0;//偏移

    public TurnTableView(Context context) {
        this(context, null);
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    public void setPrizeConfig(List<LotteryPrizeConfigBean> prizeConfig) {
        // Anything but exactly six prizes leaves the wheel unchanged, since prizes map one to one
        // onto the six sectors.
        if (prizeConfig == null || prizeConfig.size() != 6) {
            return;
        }
        for (int i = 0; i < prizeConfig.size(); i++) {
            LotteryPrizeConfigBean prizeConfigBean = prizeConfig.get(i);
            ViewGroup sector = sectors.get(i);
            ImageView ivSector = sector.findViewById(R.id.iv_sector);
            TextView tvName = sector.findViewById(R.id.tv_name);
            TextView tvAmount = sector.findViewById(R.id.tv_amount);
            ImageLoader loader = new ImageLoader();
            loader.displayImage(ivSector, prizeConfigBean.getImageUrl());
            // Type 2 shows only its name, with image and amount hidden; other types show the name
            // and "x" plus the amount.
            if (prizeConfigBean.getType() == 2) {
                tvName.setText(prizeConfigBean.getName());
                ivSector.setVisibility(View.INVISIBLE);
                tvAmount.setVisibility(View.INVISIBLE);
            } else {
                tvName.setText(prizeConfigBean.getName());
                tvAmount.setText("x" + prizeConfigBean.getAmount());
            }
        }

    }

    public void setRotateListener(RotateCallback rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setVarTime(int varTime) {
        this.varTime = varTime;
    }

    /**
     * 取消旋转
     */
    public void cancelRotation() {
        if (rotateAnimator != null) {
            // Listeners are removed before cancel, because cancel also ends the animator and would
            // otherwise call rotateEnd.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            turntableLayout.clearAnimation();
        }
    }

    /**
     * Milliseconds per 60° step; without attributes it stays 0 until setVarTime is called.
     */
    public int varTime;//每次转动之间的时间间隔

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 初始化转盘
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initViews(Context context, AttributeSet attrs) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.to_layout_turntable, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TurnTableView);
            varTime = typedArray.getInteger(R.styleable.TurnTableView_vartime, 120);
            minTimes = typedArray.getInteger(R.styleable.TurnTableView_minTimes, 3);
            typedArray.recycle();
        }
        turntableLayout = contentView.findViewById(R.id.cl_turntable);
        backgroundImage = contentView.findViewById(R.id.turntable_bg);
        turntableImage = findViewById(R.id.iv_turntable);
        sector1 = findViewById(R.id.ll_sector_1);
        sector2 = findViewById(R.id.ll_sector_2);
        sector3 = findViewById(R.id.ll_sector_3);
        sector4 = findViewById(R.id.ll_sector_4);
        sector5 = findViewById(R.id.ll_sector_5);
        sector6 = findViewById(R.id.ll_sector_6);
        sectors.add(sector1);
        sectors.add(sector2);
        sectors.add(sector3);
        sectors.add(sector4);
        sectors.add(sector5);
        sectors.add(sector6);
        // Posted so widths and heights are measured; each sector pivots at its own horizontal
        // centre and at half the wheel image's height, and sector k is turned by -(k-1)×60°.
        turntableImage.post(new Runnable() {
            @Override
            public void run() {
                sector1.setPivotX(sector1.getWidth() / 2f);
                sector1.setPivotY(turntableImage.getHeight() / 2f);
                sector1.setRotation(0);

                sector2.setPivotX(sector2.getWidth() / 2f);
                sector2.setPivotY(turntableImage.getHeight() / 2f);
                sector2.setRotation(-60f);


                sector3.setPivotX(sector3.getWidth() / 2f);
                sector3.setPivotY(turntableImage.getHeight() / 2f);
                sector3.setRotation(-120f);

                sector4.setPivotX(sector4.getWidth() / 2f);
                sector4.setPivotY(turntableImage.getHeight() / 2f);
                sector4.setRotation(-180f);

                sector5.setPivotX(sector5.getWidth() / 2f);
                sector5.setPivotY(turntableImage.getHeight() / 2f);
                sector5.setRotation(-240f);

                sector6.setPivotX(sector6.getWidth() / 2f);
                sector6.setPivotY(turntableImage.getHeight() / 2f);
                sector6.setRotation(-300f);
            }
        });
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void startRotation(final int index) {
        // 目标角度取整：最小圈数 + 相对上一个奖励索引需要转过的扇形角度
        final float endRotation = (int) (minTimes * 360 + index * sectorAngle + currentRotation- (lastIndex == 0 ? 0 : lastIndex * sectorAngle));
        int start = (int) currentRotation;
        int end = (int) endRotation;
        // Number of 60° steps covered, e.g. 1200/60 = 20, giving 20×120 = 2400 ms at the default
        // vartime.
        final int times = (end - start) / (int) sectorAngle;
        rotateAnimator = ObjectAnimator.ofFloat(turntableLayout, "rotation", currentRotation, endRotation);
        // State is stored before the animation runs, so the next call computes from this spin's
        // target.
        currentRotation = endRotation;
        lastIndex = index;
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(times * varTime);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rotateListener != null) {
                    // Reports the index passed to startRotation, with an empty string.
                    rotateListener.rotateEnd(index, "");
                }
            }
        });
        rotateAnimator.start();
    }

    public boolean isRotating() {
        // False before the first spin and after the animator ends or is cancelled.
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

}
