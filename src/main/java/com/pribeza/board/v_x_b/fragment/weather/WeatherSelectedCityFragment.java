/*
 * Manages the list of cities whose weather is tracked. The user can add a city through a picker
 * activity, swipe to delete any city that is not the default, and tap a row's action button to
 * make that city current. The adapter is refilled each time the city-list LiveData of
 * WeatherViewModel emits. That view model is scoped to the host activity, so it is shared with
 * other fragments there. initView must run before onActivityResult, the swipe handlers or
 * onItemClick, because it creates both mAdapter and mViewModel.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.CityWeather;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherSelectCityActivity;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.board.adapter.CityWeatherAdapter;
import app.board.viewmodel.WeatherViewModel;
import app.board.feature.ui.decoration.CacheHolder;
import app.device.Logger;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.umeng.UmengEventBuilder;
import app.ui.base.BaseFragment;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import app.common.core.ui.listener.ReaderController;

public class WeatherSelectedCityFragment extends BaseFragment implements ReaderController<CityWeather> {
    /**
     * onActivityResult acts only when it sees this request code together with Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_CITY = 100;
    /**
     * This value is handed to the picker on launch, but onActivityResult compares the result
     * against Activity.RESULT_OK, not against this constant.
     */
    public static final int RESULT_CODE_ADD_CITY = 100;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mCommonHeaderView;

    @BindView(R.id.recycler_view)
    public SwipeRecyclerView mRecyclerView;

    /**
     * Starts with an empty list and is refilled on every LiveData emission. The swipe menu and
     * delete handlers both index into its getData().
     */
    public CityWeatherAdapter mAdapter;

    /**
     * Obtained with the activity as owner, so every fragment of that activity asking for
     * WeatherViewModel gets the same instance and data.
     */
    public WeatherViewModel mViewModel;

    /**
     * Does nothing once the fragment is detached. commitAllowingStateLoss lets the removal go
     * through even after the activity has saved its state, where commit would throw.
     */
    private void dismiss() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_ADD_CITY == requestCode && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen city as a Serializable SelectedCityInfo under the
            // "address" extra.
            SelectedCityInfo selectedCityInfo = (SelectedCityInfo) data.getSerializableExtra("address");
            mViewModel.addCity(selectedCityInfo);
        }

    }

    @OnClick(R.id.iv_add)
    public void onClick() {

        // Opens the picker for a result; the chosen city comes back through onActivityResult.
        WeatherSelectCityActivity.launchFromFragment(this, REQUEST_CODE_ADD_CITY, RESULT_CODE_ADD_CITY);

        // Each tap on the add button sends both analytics events.
        UmengEventBuilder.of("click_add_city").send();
        UmengEventBuilder.of("click_add_country").send();
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // Pads the header so it is not drawn under the status bar.
        ScreenUtils.applyStatusBarPadding(root.getContext(), mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // Only the left header icon is handled, and it closes this page.
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // Gives the adapter an empty list so the RecyclerView can lay out before the LiveData
        // delivers its first value.
        mAdapter = new CityWeatherAdapter(root.getContext(), new ArrayList<>());
        // The fragment itself receives row clicks through its ReaderController implementation,
        // onItemClick below.
        mAdapter.setOnItemClickListener(this);

        // viewType is used directly as an index into the adapter data, so each menu is correct
        // only while viewType equals the row's position. For example, with data [default city,
        // second city], viewType 0 gets no menu and viewType 1 gets a delete item.
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                List<CityWeather> data = mAdapter.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                CityWeather cityWeather = data.get(viewType);
                if (null != cityWeather) {
                    SelectedCityInfo cityInfo = cityWeather.cityInfo;
                    // the default city cannot be deleted
                    if (null != cityInfo && !cityInfo.isDefault) {
                        // The button is 96dp wide and 70dp high, converted to pixels for the
                        // current screen density.
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                        deleteItem.setText("删除");
                        deleteItem.setTextAppearance(R.style.DeleteText);
                        deleteItem.setBackground(R.drawable.bg_delete_btn);
                        deleteItem.setWidth(ScreenUtils2.dp2px(96));
                        deleteItem.setHeight(ScreenUtils2.dp2px(70));
                        rightMenu.addMenuItem(deleteItem);
                    }
                }
            }
        });

        // Closes the open menu first, then removes the city at index viewType. The list is redrawn
        // only if removeCity reports success, but the analytics event is sent either way.
        OnItemMenuClickListener dotExtras = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int viewType) {
                closeable.closeMenu();
                // Position and direction are only logged; the city to delete is chosen by
                // viewType.
                int menuPosition = closeable.getPosition();
                int direction = closeable.getDirection();
                Logger.log("pkkk", menuPosition, direction, viewType);
                List<CityWeather> data = mAdapter.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }

                CityWeather weatherReportInfo = data.get(viewType);
                boolean ok = mViewModel.removeCity(weatherReportInfo);

                if (ok) {
                    mAdapter.notifyDataSetChanged();
                }
                UmengEventBuilder.of("click_delete_city").send();
            }
        };

        mRecyclerView.setOnItemMenuClickListener(dotExtras);
        mRecyclerView.setAdapter(mAdapter);

        // Adds an item decoration built with 8dp converted to pixels.
        mRecyclerView.addItemDecoration(new CacheHolder(ScreenUtils2.dp2px(8)));

        mViewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        mViewModel.cityWeatherLiveData.observe(this, new Observer<List<CityWeather>>() {
            @Override
            public void onChanged(List<CityWeather> cityWeatherList) {
                mAdapter.setData(cityWeatherList);
            }
        });

        UmengEventBuilder.of("show_manage_city_page").send();
    }

    @Override
    public void onItemClick(View view, int position, CityWeather item) {
        // Clicks on any other view of the row are ignored. A tap on the action button makes that
        // city current and closes the page.
        if (view.getId() == R.id.btn_action) {
            Logger.log("pkkk", "click action");
            mViewModel.selectCity(item.cityInfo);
            dismiss();
            UmengEventBuilder.of("click_set_default").send();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_selected_city;
    }

}
