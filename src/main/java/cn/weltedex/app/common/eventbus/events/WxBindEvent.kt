/*
 * Event bus message that carries the wxCode string as posted.
 */
package cn.weltedex.app.common.eventbus.events

class WxBindEvent(val wxCode: String)
