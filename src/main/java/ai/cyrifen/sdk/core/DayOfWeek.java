/*
 * Lists the seven days of the week, Monday first, as enum constants.
 */
package ai.cyrifen.sdk.core;

public enum DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
