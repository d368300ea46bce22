/* Stand-in for IronSource's placement, which its rewarded video callbacks carry. */
package com.ironsource.mediationsdk.model;

public class Placement {
}
