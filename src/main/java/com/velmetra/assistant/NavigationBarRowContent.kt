package com.velmetra.assistant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController

import com.velmetra.assistant.utils.AppLogger

/**
 * 底部标签栏内容
 */
@Composable
internal fun RowScope.NavigationBarRowContent(
    currentDestination: NavDestination?,
    tabBarSelectedColor: Color,
    tabBarSelectedTextColor: Color,
    tabBarIndicatorColor: Color,
    tabBarUnselectedColor: Color,
    navController: NavHostController,
    tabReleaseText: String,
    currentLanguageCode: String,
    tabHarvestText: String,
    tabStepsText: String,
    tabProfileText: String
) {
    // 释放
    NavigationBarItem(
        selected = currentDestination?.hierarchy?.any { it.route == "release" } == true,
        onClick = NavigateToRelease(navController),
        icon = { ReleaseTabIcon(tabReleaseText)() },
        label = { ReleaseTabLabel(currentLanguageCode, tabReleaseText)() },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = tabBarSelectedColor,
            selectedTextColor = tabBarSelectedTextColor,
            indicatorColor = tabBarIndicatorColor,
            unselectedIconColor = tabBarUnselectedColor,
            unselectedTextColor = tabBarUnselectedColor
        )
    )

    // 收获本
    NavigationBarItem(
        selected = currentDestination?.hierarchy?.any { it.route == "harvest_journal" } == true,
        onClick = { navController.navigate("harvest_journal", SixthTabNavOptions(navController)) },
        icon = { Icon(Icons.Default.MenuBook, contentDescription = tabHarvestText) },
        label = {
            AppLogger.d("MainNavigation", "🏷️ [标签栏-收获本] 重组 - currentLanguageCode=$currentLanguageCode, labelText=$tabHarvestText")
            Text(
                text = tabHarvestText,
                fontSize = 10.sp
            )
        },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = tabBarSelectedColor,
            selectedTextColor = tabBarSelectedTextColor,
            indicatorColor = tabBarIndicatorColor,
            unselectedIconColor = tabBarUnselectedColor,
            unselectedTextColor = tabBarUnselectedColor
        )
    )
    
    // 步骤
    NavigationBarItem(
        selected = currentDestination?.hierarchy?.any { it.route == "steps" } == true,
        onClick = NavigateToSteps(navController),
        icon = { StepsTabIcon(tabStepsText)() },
        label = { StepsTabLabel(currentLanguageCode, tabStepsText)() },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = tabBarSelectedColor,
            selectedTextColor = tabBarSelectedTextColor,
            indicatorColor = tabBarIndicatorColor,
            unselectedIconColor = tabBarUnselectedColor,
            unselectedTextColor = tabBarUnselectedColor
        )
    )
    
    // 我的
    NavigationBarItem(
        selected = currentDestination?.hierarchy?.any { it.route == "profile" } == true,
        onClick = NavigateToProfile(navController),
        icon = { ProfileTabIcon(tabProfileText)() },
        label = { ProfileTabLabel(currentLanguageCode, tabProfileText)() },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = tabBarSelectedColor,
            selectedTextColor = tabBarSelectedTextColor,
            indicatorColor = tabBarIndicatorColor,
            unselectedIconColor = tabBarUnselectedColor,
            unselectedTextColor = tabBarUnselectedColor
        )
    )
}
