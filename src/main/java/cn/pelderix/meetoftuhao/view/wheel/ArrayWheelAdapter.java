package cn.pelderix.meetoftuhao.view.wheel;

/**
 * 滚轮的数据：一组文字。
 */
public class ArrayWheelAdapter {

    private final String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return index >= 0 && index < items.length ? items[index] : null;
    }
}
