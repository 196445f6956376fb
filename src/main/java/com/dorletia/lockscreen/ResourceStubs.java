/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.dorletia.lockscreen;

public final class ResourceStubs {
}
