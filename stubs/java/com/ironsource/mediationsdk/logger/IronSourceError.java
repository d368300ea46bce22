/* Stand-in for IronSource's error, which its failure callbacks carry. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
