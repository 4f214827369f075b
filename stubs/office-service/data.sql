-- Data of the office-service stand-in: one table per table the app names, with the columns its
-- model class in PytModel reads (the JSON keys, case and all) and the ones the screens filter on.

CREATE TABLE mis_version ("ExeName" VARCHAR(50) PRIMARY KEY, "Version" VARCHAR(20));
INSERT INTO mis_version VALUES ('phonework', '1');

CREATE TABLE mis_users ("UserName" VARCHAR(50) PRIMARY KEY, "Password" VARCHAR(50), "UserInfo" VARCHAR(500));
INSERT INTO mis_users VALUES
('zhangwei', 'pyt2024', '{"UserName":"zhangwei","StaffName":"张伟","DepartName":"设计一所"}'),
('lina', 'office123', '{"UserName":"lina","StaffName":"李娜","DepartName":"经营部"}');

CREATE TABLE mis_projectinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "ProjectName" VARCHAR(100), "ProjectType" VARCHAR(40),
  "PrjAddress" VARCHAR(100), "TotalTouzhi" VARCHAR(20), "TotalBuildArea" DECIMAL(12, 2), "TradeCode" VARCHAR(40),
  "PrjGongNeng" VARCHAR(40), "PrjManager" VARCHAR(40), "SpecManager" VARCHAR(40));
INSERT INTO mis_projectinfo VALUES
('PRJ-001', '滨江花园住宅小区', '新建', '江北区滨江路18号', '52000', 126000.00, '房屋建筑', '住宅', '张伟', '刘洋'),
('PRJ-002', '市第一人民医院门诊楼', '新建', '中山路200号', '38000', 45800.00, '房屋建筑', '医疗', '陈静', '王磊'),
('PRJ-003', '高新区实验学校', '新建', '高新区科创大道9号', '21000', 32500.00, '房屋建筑', '教育', '张伟', '赵敏'),
('PRJ-004', '老城区雨污分流改造', '改建', '老城区', '8600', 0.00, '市政工程', '给排水', '孙强', '周杰'),
('PRJ-005', '会展中心二期', '扩建', '会展路1号', '64000', 88000.00, '房屋建筑', '展览', '陈静', '刘洋'),
('PRJ-006', '滨江公园景观提升', '改建', '滨江路沿线', '3200', 1200.00, '园林景观', '公园', '孙强', '吴昊'),
('PRJ-007', '科技园研发楼', '新建', '科技园区6号地块', '15000', 24000.00, '房屋建筑', '办公', '张伟', '王磊'),
('PRJ-008', '城南污水处理厂', '新建', '城南工业区', '27000', 9800.00, '市政工程', '水处理', '孙强', '周杰');

CREATE TABLE mis_prjstaffinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "ProjectName" VARCHAR(100), "ProjectType" VARCHAR(40),
  "PrjManager" VARCHAR(40), "SpecManager" VARCHAR(40));
INSERT INTO mis_prjstaffinfo SELECT "RowGuid", "ProjectName", "ProjectType", "PrjManager", "SpecManager" FROM mis_projectinfo;

CREATE TABLE mis_tenderinginfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "TenderingConent" VARCHAR(200), "TenderingPart" VARCHAR(100),
  "IsBid" VARCHAR(10), "Year" VARCHAR(10), "TenderingCondition" VARCHAR(200), "TenderingPrice" VARCHAR(20), "TenderingDate" VARCHAR(20));
INSERT INTO mis_tenderinginfo VALUES
('TB-001', '滨江花园住宅小区施工图设计', '滨江置业有限公司', '中标', '2024', '公开招标，资格后审', '3200000', '2024-03-12'),
('TB-002', '市第一人民医院门诊楼设计', '市卫生健康委员会', '中标', '2024', '公开招标', '2150000', '2024-05-20'),
('TB-003', '会展中心二期方案设计', '会展集团', '未中标', '2024', '邀请招标', '1800000', '2024-07-08'),
('TB-004', '高新区实验学校设计', '高新区教育局', '中标', '2025', '公开招标', '980000', '2025-01-15'),
('TB-005', '城南污水处理厂初步设计', '城投水务公司', '未中标', '2025', '公开招标', '1260000', '2025-04-02'),
('TB-006', '科技园研发楼施工图设计', '科技园开发公司', '待定', '2025', '竞争性磋商', '760000', '2025-09-18');

CREATE TABLE mis_staffinfo ("StaffCode" VARCHAR(20) PRIMARY KEY, "StaffName" VARCHAR(40), "LearnSpeciality" VARCHAR(40),
  "EduLevelNum" VARCHAR(20), "DepartName" VARCHAR(40), "FinishSchool" VARCHAR(60), "NativePlace" VARCHAR(40),
  "WorkState" VARCHAR(10), "Insurance" VARCHAR(10), "TechLevelNum" VARCHAR(20), "TechTitle" VARCHAR(40),
  "ClanNum" VARCHAR(20), "Sex" VARCHAR(4), "SpecialityName" VARCHAR(40));
INSERT INTO mis_staffinfo SELECT 'S' || LPAD(CAST(X AS VARCHAR), 3, '0'), '设计师' || X,
  CASE MOD(X, 3) WHEN 0 THEN '建筑学' WHEN 1 THEN '结构工程' ELSE '给排水' END,
  CASE MOD(X, 2) WHEN 0 THEN '本科' ELSE '硕士' END, '设计' || (MOD(X, 4) + 1) || '所', '城建大学', '本省',
  '在职', '已缴', '中级', CASE MOD(X, 3) WHEN 0 THEN '建筑师' WHEN 1 THEN '结构工程师' ELSE '给排水工程师' END,
  '汉族', CASE MOD(X, 2) WHEN 0 THEN '男' ELSE '女' END,
  CASE MOD(X, 3) WHEN 0 THEN '建筑' WHEN 1 THEN '结构' ELSE '给排水' END
  FROM SYSTEM_RANGE(1, 44);
INSERT INTO mis_staffinfo VALUES
('S101', '张伟', '建筑学', '硕士', '设计一所', '城建大学', '本省', '在职', '已缴', '高级', '高级建筑师', '汉族', '男', '建筑'),
('S102', '王芳', '建筑学', '本科', '经营部', '财经学院', '外省', '在职', '已缴', '', '', '汉族', '女', '管理'),
('S103', '李娜', '暖通空调', '本科', '设计二所', '城建大学', '本省', '离职', '停缴', '中级', '暖通工程师', '汉族', '女', '暖通'),
('S104', '赵刚', '电气工程', '专科', '设计三所', '职业技术学院', '外省', '离职', '停缴', '', '', '回族', '男', '电气');

CREATE TABLE mis_newsinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "NewsCode" VARCHAR(20), "NewsTitle" VARCHAR(100),
  "NewsType" VARCHAR(20), "NewsContent" VARCHAR(500), "Awardingunit" VARCHAR(100), "RelevanPersonnel" VARCHAR(100));
INSERT INTO mis_newsinfo VALUES
('NW-001', 'N001', '滨江花园获省优秀工程设计一等奖', '101', '滨江花园住宅小区项目获得省优秀工程设计一等奖。', '省勘察设计协会', '张伟、刘洋'),
('NW-002', 'N002', '2025年新员工入职培训', '102', '新员工入职培训将于下周一在三楼会议室举行。', '人力资源部', '全体新员工'),
('NW-003', 'N003', '公司取得建筑行业甲级资质', '103', '公司顺利通过建筑行业（建筑工程）甲级资质审查。', '住房和城乡建设厅', '经营部'),
('NW-004', 'N004', '关于开展安全生产检查的通知', '104', '各部门于本月底前完成安全生产自查。', '办公室', '各部门负责人'),
('AL-001', 'A001', '高新区实验学校设计案例', '视频案例', '从方案到施工图的全过程设计介绍。', '设计一所', '张伟、赵敏'),
('AL-002', 'A002', '会展中心钢结构设计案例', '视频案例', '大跨度钢结构屋盖的设计要点。', '设计二所', '陈静'),
('AL-003', 'A003', '医院门诊楼设计专篇', '文本案例', '医疗建筑流线组织与分区设计。', '设计一所', '陈静、王磊'),
('AL-004', 'A004', '滨江公园实景照片', '照片案例', '景观提升工程完工后的实景照片。', '景观所', '孙强'),
('AL-005', 'A005', '结构专业专家名录', '专家名录', '公司结构专业的评审专家。', '技术质量部', '王磊、周杰');

CREATE TABLE mis_filesinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "BusGuid" VARCHAR(40), "FileName" VARCHAR(100), "FileExn" VARCHAR(10));
INSERT INTO mis_filesinfo VALUES
('FL-001', 'AL-001', '实验学校设计介绍.mp4', '.mp4'),
('FL-002', 'AL-001', '实验学校设计说明.txt', '.txt'),
('FL-003', 'DA-001', '滨江花园合同协议.txt', '.txt'),
('FL-004', 'DA-001', '滨江花园招标通知书.txt', '.txt');

CREATE TABLE mis_businfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "FileName" VARCHAR(100), "FileExn" VARCHAR(10));
INSERT INTO mis_businfo SELECT "RowGuid", "FileName", "FileExn" FROM mis_filesinfo;

CREATE TABLE mis_receivablesinfo ("ReceiveCode" VARCHAR(20) PRIMARY KEY, "PayPart" VARCHAR(100), "Amount" VARCHAR(20),
  "PayBank" VARCHAR(60), "PayDate" VARCHAR(20));
INSERT INTO mis_receivablesinfo VALUES
('SK-2024-001', '滨江置业有限公司', '960000', '工商银行滨江支行', '2024-04-20'),
('SK-2024-002', '市卫生健康委员会', '645000', '建设银行中山路支行', '2024-08-15'),
('SK-2025-001', '高新区教育局', '294000', '农业银行高新支行', '2025-03-10'),
('SK-2025-002', '滨江置业有限公司', '1280000', '工商银行滨江支行', '2025-06-30');

CREATE TABLE "mis_PrjBasicInfo" ("PrjName" VARCHAR(100), "Year" VARCHAR(10), "ArchiveCode" VARCHAR(20), "IndustryType" VARCHAR(40),
  "ProjectNature" VARCHAR(20), "FunctionalDivision" VARCHAR(40), "ScaleDetails" VARCHAR(100), "TotalInvest" VARCHAR(20),
  "PrjArea" VARCHAR(20), "ContractAmount" VARCHAR(20), "BuildCorpName" VARCHAR(100), "PrjBelongCompany" VARCHAR(60),
  "ProjectManager" VARCHAR(40), "PrjAddress" VARCHAR(100), "PrjSource" VARCHAR(20));
INSERT INTO "mis_PrjBasicInfo" VALUES
('滨江花园住宅小区', '2024', 'DA-2024-001', '房屋建筑', '新建', '住宅', '12栋高层住宅', '52000', '126000', '3200000', '滨江置业有限公司', '总公司', '张伟', '江北区滨江路18号', '公开招标');

CREATE TABLE mis_shebaoinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "DePartName" VARCHAR(40), "Year" VARCHAR(10), "SMonth" VARCHAR(10),
  "SheBaoOverDate" VARCHAR(20), "Memo" VARCHAR(200));
INSERT INTO mis_shebaoinfo VALUES
('SB-001', '设计一所', '2025', '10', '2025-10-25', '社保及公积金已足额缴纳'),
('SB-002', '设计二所', '2025', '10', '2025-10-25', '新增2人'),
('SB-003', '经营部', '2025', '11', '2025-11-25', '减少1人');

CREATE TABLE mis_approveinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "ProjectName" VARCHAR(100), "ApproveState" VARCHAR(4),
  "ApproveRemark" VARCHAR(200), "ApprovePerson" VARCHAR(40), "ApproveDate" VARCHAR(20));
INSERT INTO mis_approveinfo VALUES
('AP-001', '滨江花园住宅小区', '1', '图纸齐全，同意出图', '陈静', '2025-11-02'),
('AP-002', '城南污水处理厂', '0', '工艺计算书缺失，请补充', '孙强', '2025-11-10'),
('AP-003', '科技园研发楼', '2', '等待总工内审', '王磊', '2025-12-01');

CREATE TABLE mis_certinfomanage ("RowGuid" VARCHAR(40) PRIMARY KEY, "Cert1LevelType" VARCHAR(20), "CertName" VARCHAR(100),
  "CertHolder" VARCHAR(100), "CertHolderCode" VARCHAR(40), "Cert2LevelType" VARCHAR(40), "CertType" VARCHAR(40),
  "IssDate" VARCHAR(20), "IssUser" VARCHAR(100), "CertSpecType" VARCHAR(40), "ValidityDate" VARCHAR(20));
INSERT INTO mis_certinfomanage VALUES
('CE-001', '公司证书', '工程设计资质证书', '本公司', 'A123000001', '建筑行业', '资质证书', '2023-06-01', '住房和城乡建设部', '建筑工程甲级', '2028-06-01'),
('CE-002', '公司证书', '质量管理体系认证证书', '本公司', 'QMS-2024-88', '体系认证', '认证证书', '2024-02-10', '认证中心', 'ISO 9001', '2027-02-09'),
('CE-003', '人员证书', '一级注册建筑师', '张伟', 'JZ2015001', '注册证书', '执业资格', '2015-09-01', '住房和城乡建设部', '建筑', '2027-09-01'),
('CE-004', '人员证书', '一级注册结构工程师', '王磊', 'JG2018023', '注册证书', '执业资格', '2018-11-20', '住房和城乡建设部', '结构', '2026-11-20');

CREATE TABLE mis_bargaininfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "ProjectName" VARCHAR(100), "BargainAount" VARCHAR(20),
  "Totalamount" VARCHAR(20), "Wtotalamount" VARCHAR(20), "Zbtzs" VARCHAR(10), "Htyj" VARCHAR(10), "Fawb" VARCHAR(10),
  "Dgsgt" VARCHAR(10), "Schgs" VARCHAR(10), "Jgsybg" VARCHAR(10));
INSERT INTO mis_bargaininfo VALUES
('HT-001', '滨江花园住宅小区', '3200000', '2240000', '2000000', '有', '有', '有', NULL, NULL, NULL),
('HT-002', '市第一人民医院门诊楼', '2150000', '645000', '645000', '有', '有', NULL, NULL, NULL, NULL),
('HT-003', '高新区实验学校', '980000', '294000', '300000', '有', '有', '有', '有', NULL, NULL);

CREATE TABLE mis_prjdanganinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "ProjectName" VARCHAR(100), "zbtzs" VARCHAR(10), "htyj" VARCHAR(10),
  "fawb" VARCHAR(10), "dgsgt" VARCHAR(10), "schgs" VARCHAR(10), "jgsybg" VARCHAR(10));
INSERT INTO mis_prjdanganinfo VALUES
('DA-001', '滨江花园住宅小区', '1', '1', '1', NULL, NULL, NULL),
('DA-002', '市第一人民医院门诊楼', '1', '1', NULL, NULL, NULL, NULL),
('DA-003', '高新区实验学校', '1', '1', '1', '1', '1', NULL);

CREATE TABLE mis_invoiceinfo ("TexNum" VARCHAR(20) PRIMARY KEY, "PrjName" VARCHAR(100), "Amount" VARCHAR(20), "InvoiceDate" VARCHAR(20));
INSERT INTO mis_invoiceinfo VALUES
('FP00012345', '滨江花园住宅小区', '960000', '2024-04-18'),
('FP00012388', '市第一人民医院门诊楼', '645000', '2024-08-12'),
('FP00013002', '高新区实验学校', '300000', '2025-03-05');

CREATE TABLE mis_censorspecinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "PrjName" VARCHAR(100), "CensorType" VARCHAR(20),
  "stagename" VARCHAR(40), "stageresult" VARCHAR(40), "specname" VARCHAR(40), "resultdate" VARCHAR(20),
  "planoverdate" VARCHAR(20), "censorusername" VARCHAR(40));
INSERT INTO mis_censorspecinfo VALUES
('CS-001', '滨江花园住宅小区', '施工图审查', '一审', '通过', '建筑', '2025-10-20', '2025-10-25', '陈静'),
('CS-002', '滨江花园住宅小区', '施工图审查', '一审', '修改后通过', '结构', '2025-10-22', '2025-10-25', '王磊'),
('CS-003', '城南污水处理厂', '初步设计审查', '二审', '不通过', '给排水', '2025-11-08', '2025-11-10', '周杰');

CREATE TABLE mis_prjspecinfo ("RowGuid" VARCHAR(40) PRIMARY KEY, "PrjName" VARCHAR(100), "CensorState" VARCHAR(20),
  "CensorSpec" VARCHAR(40), "CensorStaff" VARCHAR(40));
INSERT INTO mis_prjspecinfo VALUES
('PS-001', '滨江花园住宅小区', '已审', '建筑', '陈静'),
('PS-002', '滨江花园住宅小区', '已审', '结构', '王磊'),
('PS-003', '城南污水处理厂', '审查中', '给排水', '周杰');
