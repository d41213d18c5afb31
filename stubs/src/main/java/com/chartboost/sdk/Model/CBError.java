// Stand-in for the Chartboost SDK's error types: the stand-in never fails a load or click, so they name no cases.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
	}

	public enum CBClickError {
	}
}
