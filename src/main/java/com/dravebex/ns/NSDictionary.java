/*
 * Empty public class with no fields or methods; instances carry no state.
 */
package com.dravebex.ns;

public class NSDictionary {

}
