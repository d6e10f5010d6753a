/*
 * Holds analytics event-name strings as compile-time constants in a companion object, so they are
 * read as AnalyticsConstants.NAME without an instance; each value equals its constant's name.
 */
package com.dorsavel.target

class AnalyticsConstants {
    companion object {
        // Constants for Analytics
        const val OPEN_WEB_EVENT = "OPEN_WEB_EVENT"
        const val OPEN_GAME_EVENT = "OPEN_GAME_EVENT"
        const val OPEN_LOGIN_EVENT = "OPEN_LOGIN_EVENT"
        const val OPEN_REGISTRATION_EVENT = "OPEN_REGISTRATION_EVENT"
        const val OPEN_PAYMENTS_EVENT = "OPEN_PAYMENTS_EVENT"
    }
}
