/*
 * Stand-in for BGAQRCode-Android's BarcodeType (cn.bingoogolapple.qrcode), which no registry
 * serves: the kinds of code a scan view looks for. ALL lets the decoder try every format ZXing
 * knows.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /**
     * Only ALL is defined here, unlike the library, whose enum also names one- and
     * two-dimensional, QR-only, high-frequency and custom kinds.
     */
    ALL
}
