package com.talrovex.tv.model;

/** A person's videos: the same fields as their movies. */
public class Videos extends Movies {
}
