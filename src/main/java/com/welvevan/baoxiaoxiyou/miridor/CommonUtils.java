package com.welvevan.baoxiaoxiyou.miridor;

public class CommonUtils {
}
