package unnamed;

/**
 * banner广告适配器
 */

public abstract class BannerAdapter extends AdAdapter {
    /**
     * 显示广告
     */
    public abstract void show();

    /**
     * 隐藏广告
     */
    public abstract void hide();
}
