/*
 * Declares no members, so all of its behaviour comes from CommonWXEntryActivity.
 */
package com.tellanix.hanzi.wxapi;

import com.tellanix.common.wxapi.base.CommonWXEntryActivity;

public class WXEntryActivity extends CommonWXEntryActivity {
}
