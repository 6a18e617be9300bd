/*
 * Event bus message carrying an item position and its height.
 */
package cn.weltedex.app.common.eventbus.events

class CalculateRewardIncomeHeightEvent(val position: Int, val height: Int)
