/*
 * Adds nothing of its own; SCRemindBaseActivity supplies all behaviour.
 */
package com.android.newscene.activity

class SCRCActivity : SCRemindBaseActivity()
