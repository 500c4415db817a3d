package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the server's pay list.
 */
final class PayConfigListType extends TypeToken<List<MethodsSyncer.PayConfig>> {
}
