package cn.weltedex.app.common.eventbus.events

/**
 * Event bus message carrying the expandType flag as posted.
 */
class VipBlackExpandEvent(val expandType: Boolean)
