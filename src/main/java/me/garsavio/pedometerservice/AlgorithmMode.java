package me.garsavio.pedometerservice;

/**
 * 计步算法类型
 *
 */
public enum AlgorithmMode {
    AUTO,   // 自动
    SCS,    // 计步传感器
    AS,     // 加速传感器
    ALL     // 两个同时用
}
