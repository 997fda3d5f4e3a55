// Stand-in for the Facebook Android SDK's Profile (sign-in is not rebuilt here): an empty type; no profile is ever loaded.
package com.facebook;

public class Profile {
}
