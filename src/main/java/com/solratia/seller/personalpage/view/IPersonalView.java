/*
 * Public class with no fields or methods, so it holds neither state nor behavior.
 */
package com.solratia.seller.personalpage.view;

public class IPersonalView {
}
