/*
 * Host-supplied callbacks for event tracking, error reporting and the ad account ids.
 */
package com.ad.report.listener

import java.util.HashMap

interface ReportListener {

     /**
      * 对接方记得自行捕获异常
      */
     fun trackEvent(eventName: String,params:HashMap<String,Any>)

     /**
      * 对接方记得自行捕获异常
      */
     fun reportError(placementId:String)

     fun getAdConfig(): AdAccountInfo
}
