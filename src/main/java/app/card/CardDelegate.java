package app.card;

/**
 * 卡片代理接口.
 */
public interface CardDelegate {
}
