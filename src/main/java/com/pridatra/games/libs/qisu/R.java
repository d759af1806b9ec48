package com.pridatra.games.libs.qisu;

public final class R {
}
