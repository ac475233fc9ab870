/*
 * Holds the app's package name and the default recipients, copy list, subject and body for
 * problem-feedback email.
 */
package com.tallavel.cardvr.camera

object Contans {
    //包名
    val PACKEAGE_NAME = "com.tallavel.voicechanger"
    //问题反馈
    var strEmailReciver: Array<String>  = arrayOf("support@feedback.example")
    //抄送
    var strEmailCC: Array<String> = arrayOf("support@feedback.example")
    //主题
    var strEmailSubject = "问题反馈"
    //内容
    var strEmailBody = "出现问题了"
}
