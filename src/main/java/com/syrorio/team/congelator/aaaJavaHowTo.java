package com.syrorio.team.congelator;

/*****************/
public @interface aaaJavaHowTo {
/*****************/
}
