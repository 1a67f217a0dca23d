/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.talrovex.tv.model;

public class UserPlanData {
}
