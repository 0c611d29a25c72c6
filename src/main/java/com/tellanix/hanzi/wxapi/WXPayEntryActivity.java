/*
 * Declares no members, so all of its behaviour comes from CommonWXPayEntryActivity.
 */
package com.tellanix.hanzi.wxapi;

import com.tellanix.common.wxapi.base.CommonWXPayEntryActivity;

public class WXPayEntryActivity extends CommonWXPayEntryActivity {
}
