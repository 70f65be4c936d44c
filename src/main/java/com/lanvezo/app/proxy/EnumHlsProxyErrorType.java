package com.lanvezo.app.proxy;

/**
 * <pre>
 *     desc   :
 *     Libhlsproxy error type
 * </pre>
 */
public enum EnumHlsProxyErrorType
{
    /**
     * Declaration order matters: native error codes are turned into these constants by ordinal, so
     * entries must not be reordered or inserted.
     */
    No_Error,                           ///< No error.
    Warning_TransmissionTimeout,        ///< 警告-传输超时
    Error_ConnectionFailed,             ///< 错误-连接服务器失败
    Error_AccessInvalid,                ///< 错误-访问被拒绝
    Error_DataRecvFailed,               ///< 错误-数据接收失败
    Error_DataFormatError,              ///< 错误-数据格式错误
    Error_ReadFailed,                   ///< 错误-数据读取失败
    Error_WriteFailed,                  ///< 错误-数据写入失败

    Error_Unknown                       ///< 错误-未知错误
}
