package com.dorretra.music.viewmodel

/**
 * 以为常量的方式使用能不能枚举这两种状态 看起来很高大上啊 关键我们使用的方式还是一样
 */
enum class CollectState {
    /**
     * Exactly two states, so a when over them can be exhaustive.
     */
    COLLECTED,
    UNCOLLECTED
}
