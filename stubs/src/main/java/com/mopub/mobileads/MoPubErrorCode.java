// Stand-in for the MoPub SDK's failure codes: the stand-in's loads never fail, so it names none.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
