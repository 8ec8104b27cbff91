/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.syrorio.team.HowTo;

public class HowTo {
}
