/*
 * Empty package-private class with no members and no behaviour.
 */
package com.talratro.sdk.plugin.wxpay.download;

final class Placeholder {
}
