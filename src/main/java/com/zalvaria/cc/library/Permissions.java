package com.zalvaria.cc.library;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND,
}
