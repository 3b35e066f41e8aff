/*
 * An empty subclass that inherits everything from SCRemindBaseActivity.
 */
package com.android.newscene.activity

class SCRBActivity : SCRemindBaseActivity()
