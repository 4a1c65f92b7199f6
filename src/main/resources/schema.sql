-- 聚划算商品、类目及其关联；外部平台的商品信息。MySQL/MariaDB 语法，H2 以 MODE=MySQL 加载。

CREATE TABLE IF NOT EXISTS juhuasuan_product (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	item_id BIGINT NOT NULL UNIQUE,
	ju_id BIGINT NOT NULL,
	title VARCHAR(100) NOT NULL,
	image_url VARCHAR(255),
	start_datetime DATETIME,
	end_datetime DATETIME,
	price INT,
	discount_price INT,
	stock INT,
	sold_volumn INT,
	discount INT,
	create_date DATETIME,
	update_datetime DATETIME
);

CREATE TABLE IF NOT EXISTS juhuasuan_category (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(64),
	category_url VARCHAR(255) NOT NULL,
	level INT,
	type VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS juhuasuan_product_category (
	product_id BIGINT NOT NULL,
	category_id BIGINT NOT NULL,
	PRIMARY KEY (product_id, category_id)
);

CREATE TABLE IF NOT EXISTS platform_product_info (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	item_id VARCHAR(64),
	is_complete BOOLEAN,
	is_onsale BOOLEAN,
	resolve_status BOOLEAN NOT NULL DEFAULT FALSE,
	platform VARCHAR(64),
	main_image_url VARCHAR(255),
	platform_title VARCHAR(255),
	platform_product_url VARCHAR(255),
	platform_direct_taobao_url VARCHAR(255),
	platform_original_price INT,
	platform_actual_price INT,
	platform_discount INT,
	taobao_seller_nick VARCHAR(64),
	taobao_credit VARCHAR(32),
	sales_count INT,
	type VARCHAR(32),
	category VARCHAR(64),
	is_alterprice BOOLEAN,
	create_time DATETIME,
	update_time DATETIME,
	rate FLOAT
);
