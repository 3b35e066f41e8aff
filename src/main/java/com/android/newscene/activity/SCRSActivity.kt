/*
 * A member-free subclass whose behaviour is entirely SCRemindBaseActivity's.
 */
package com.android.newscene.activity

class SCRSActivity : SCRemindBaseActivity()
