package com.pridatra.games.libs.bugly;

public final class R {
}
