/*
 * String adapter for the account list; it adds no behaviour of its own and uses ItemListAdapter's
 * rows, delete icon and selection handling.
 */
package com.talratro.sdk.plugin.wanw.login.widget;

import android.content.Context;

import com.hlib.sdk.lib.internal.ResourceLoader;

public final class AccountAdapter extends ItemListAdapter<String>
{
    private AccountAdapter(final Context context) {
        super(context);
    }
    
    public AccountAdapter(final Context context, final ResourceLoader resourceLoader) {
        super(context, resourceLoader);
    }
}
