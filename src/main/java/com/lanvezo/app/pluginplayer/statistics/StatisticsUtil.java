/*
 * Exposes StatisticsRouter under this package and adds no members.
 */
package com.lanvezo.app.pluginplayer.statistics;

import com.lanvezo.app.router.StatisticsRouter;

public class StatisticsUtil extends StatisticsRouter {

}
