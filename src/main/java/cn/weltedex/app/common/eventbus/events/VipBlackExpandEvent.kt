package cn.weltedex.app.common.eventbus.events

/**
 * Event bus message carrying the expanded flag as posted.
 */
class VipBlackExpandEvent(val expanded: Boolean)
