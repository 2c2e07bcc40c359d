/** Small in-process replacement for Rong Cloud IM: told the number of unread messages whenever it changes. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
