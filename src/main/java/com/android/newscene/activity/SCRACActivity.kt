/*
 * Declares no members; all behaviour comes from SCRemindBaseActivity.
 */
package com.android.newscene.activity

class SCRACActivity : SCRemindBaseActivity()
