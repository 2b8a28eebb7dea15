package com.cydarix.pocketdoc.enums;

/**
 * 保存系统命令
 *
 */
public enum SystemCmdType {
        /**
         * 发送文本消息
         */
        Text,

        /**
         * 心跳包命令
         */
        Beat,

        /**
         * 接收聊天命令
         */
        RecvChatMsg,

        /**
         * 检查更新
         */
        CheckForUpdate,

        /**
         * 是否有新版本
         */
        HasNewVersion,

        /**
         * 转发消息到特定用户
         */
        Transfer,

        /**
         * 开始上传文件
         */
        StartUploadingFile,

        /**
         * 继续上传文件
         */
        ContinueUploadingFile,

        /**
         * 上传文件完成
         */
        FinishUploadingFile,

        /**
         * 处理了系统消息
         */
        HandledSystemMessage,

        /**
         * 退出登录
         */
        Logout,

        /**
         * 获取SSO TOKEN
         */
        SSO,

        /**
         * 确认请求
         */
        Ack,

        /**
         * 拒绝请求
         */
        Nack,

        /**
         * 医生本次诊疗结束
         */
        DoctorCheckingCompleted,

        /**
         * 云医诊变更是推送消息给医生APP
         */
		CloudOrderChange,

        /**
         * 门诊订单变更通知
         */
		ClinicOrderChange;
	

}
