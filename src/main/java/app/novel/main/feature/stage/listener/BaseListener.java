package app.novel.main.feature.stage.listener;

/**
 * Listeners of the pay stages a page goes through (bean products asked for, beans paid, pay
 * finished, a stage result).
 */
public interface BaseListener {
    interface StageInfo {
        void onStageResult(int result);

        void onPayBeanSuccess();

        void onPayFinished();

        void requestBeanProducts();
    }
}
