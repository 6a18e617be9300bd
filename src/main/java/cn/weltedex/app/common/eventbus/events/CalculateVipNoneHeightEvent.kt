/*
 * Event bus message with position, height, and a reset flag defaulting to true.
 */
package cn.weltedex.app.common.eventbus.events

class CalculateVipNoneHeightEvent(val position: Int, val height: Int, val isReset: Boolean = true)
