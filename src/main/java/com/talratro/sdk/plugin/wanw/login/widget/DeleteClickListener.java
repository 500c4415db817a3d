/*
 * Forwards a delete-icon tap to the adapter's delete listener, which must already be set, with the
 * row position captured when the row was built.
 */
package com.talratro.sdk.plugin.wanw.login.widget;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;

    DeleteClickListener(final ItemListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        adapter.listener.onDelete(this.position);
    }
}
