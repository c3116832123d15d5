package com.dorrerio.acl.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation has no members, so only its presence on a field carries meaning; RUNTIME
 * retention makes that visible through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

/**
 * @Retention value: Retention defines how long annotations with the annotated type are to be retained. It can be one of the RetentionPolicy values:
 * 1. SOURCE, The annotation is to be discarded by the compiler. 
 * 2. RUNTIME, The annotation is to be recorded in the class file by the compiler and retained by the VM at run time, so it may be read reflectively.
 * 3. CLASS, The annotation is to be recorded in the class file by the compiler, but need not be retained by the VM at run time. This is the default behaviour.
 *  
 * @Target value: Target indicates the kinds of program element to which an annotation type is applicable; here only fields.
*/

public @interface Exclude {

}
