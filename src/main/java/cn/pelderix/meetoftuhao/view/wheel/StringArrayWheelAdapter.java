package cn.pelderix.meetoftuhao.view.wheel;

/**
 * 滚轮的数据：一组文字（同 {@link ArrayWheelAdapter}）。
 */
public class StringArrayWheelAdapter extends ArrayWheelAdapter {

    public StringArrayWheelAdapter(String[] items) {
        super(items);
    }
}
