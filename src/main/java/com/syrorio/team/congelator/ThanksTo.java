package com.syrorio.team.congelator;

/*************/
public @interface ThanksTo {
/*************/
}
