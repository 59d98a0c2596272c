/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.manager.IUnReadMessageObserver): told the unread
 * count of the observed conversation types whenever it changes.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
